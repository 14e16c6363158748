package app.net;

// The clipboard's first item: flag 1 when it has text, 2 when it has HTML
public class ClipPayload {
    private final String text;
    private final String html;

    ClipPayload(String text, String html) {
        this.text = text;
        this.html = html;
    }

    public boolean hasFlag(int flag) {
        return (flag == 1 && text != null) || (flag == 2 && html != null);
    }

    public String getText() {
        return text;
    }

    public String getHtml() {
        return html;
    }
}
