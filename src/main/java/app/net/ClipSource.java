package app.net;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

// Reads the clipboard's first item, with its HTML when asked
class ClipSource {
    private final Context context;

    ClipSource(Context context) {
        this.context = context;
    }

    ClipPayload readClip(boolean withHtml) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = manager.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0) {
            return null;
        }
        ClipData.Item item = clip.getItemAt(0);
        String text = item.getText() == null ? null : item.getText().toString();
        return new ClipPayload(text, withHtml ? item.getHtmlText() : null);
    }
}
