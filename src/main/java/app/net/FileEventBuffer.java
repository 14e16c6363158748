package app.net;

import android.content.Context;
import android.text.TextUtils;

import apkmanager.stringen.v1.H290d7bba;

import java.io.File;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class FileEventBuffer {
    private final File primaryFile;
    private final File secondaryFile;
    private int entryCount;

    public FileEventBuffer(Context context, String baseName) {
        this.primaryFile = new File(context.getFilesDir(), baseName);
        this.secondaryFile = new File(context.getFilesDir(), baseName + H290d7bba._se_v1("")
                .intern());
        this.entryCount = countEntries(primaryFile) + countEntries(secondaryFile);
    }

    public void add(ResponseResult result) {
        appendToPrimary(serialize(result));
        entryCount += 1;
    }

    public boolean isEmpty() {
        return this.entryCount <= 0;
    }

    public boolean isFull() {
        return this.entryCount >= 100;
    }

    public void clearSecondary() {
        int count = countEntries(secondaryFile);
        FileUtils.writeText(secondaryFile, "", false);
        this.entryCount -= count;
    }

    public void clear() {
        primaryFile.delete();
        secondaryFile.delete();
        this.entryCount = 0;
    }

    public String rebalance() {
        int n = 100;
        int secondaryCount = countEntries(secondaryFile);
        String secondaryContent = FileUtils.readText(secondaryFile);
        if (secondaryCount > 50) {
            return secondaryContent;
        }
        String primaryContent = FileUtils.readText(primaryFile);
        int offset = offsetOfEntries(primaryContent, n - secondaryCount);
        String result = secondaryContent + primaryContent.substring(0, offset);
        FileUtils.writeText(secondaryFile, result, false);
        FileUtils.writeText(primaryFile, primaryContent.substring(offset), false);
        return result;
    }

    private int countEntries(File file) {
        int total = 0;
        int pos = 0;
        String content = FileUtils.readText(file);
        while (true) {
            pos = content.indexOf(H290d7bba._se_v1("")
                    .intern(), pos);
            if (pos == -1) {
                return total;
            }
            total += 1;
            pos += 1;
        }
    }

    // Returns the offset just past the count-th entry, or past the last one found
    private int offsetOfEntries(String content, int count) {
        int pos = 0;
        int found = 0;
        do {
            int index = content.indexOf(H290d7bba._se_v1("")
                    .intern(), pos);
            if (index == -1) {
                return pos;
            }
            found += 1;
            pos = index + 1;
        } while (found < count);
        return pos;
    }

    private void appendToPrimary(String line) {
        FileUtils.writeText(primaryFile, line, true);
    }

    private String serialize(ResponseResult result) {
        StringBuilder stringBuilder = new StringBuilder();
        boolean empty = TextUtils.isEmpty(result.getMessage());
        String separator = H290d7bba._se_v1("").intern();
        if (!empty) {
            stringBuilder.append(result.getMessage());
            stringBuilder.append(separator);
        }
        if (result.getTimestamp() != null) {
            stringBuilder.append(result.getTimestamp());
            stringBuilder.append(separator);
        }
        if (result.getTimeout() != null) {
            stringBuilder.append(result.getTimeout());
            stringBuilder.append(separator);
        }
        if (!(result.getExtras() == null || result.getExtras().size() <= 0)) {
            try {
                JSONObject jSONObject = new JSONObject();
                for (Map.Entry extraEntry : (Set<Map.Entry>) result.getExtras().entrySet()) {
                    jSONObject.put((String) extraEntry.getKey(), extraEntry.getValue());
                }
                stringBuilder.append(TextCodec.encode(jSONObject.toString()));
                stringBuilder.append(separator);
            } catch (JSONException e) {
            }
        }
        if (stringBuilder.length() > 0) {
            stringBuilder.setLength(stringBuilder.length() - 1);
            stringBuilder.append(H290d7bba._se_v1("")
                    .intern());
        }
        return stringBuilder.toString();
    }
}
