package demoproguarded.m5;

/** The event that screens post on EventBus. */
public class SimpleEvent {
    public final String msg;

    public SimpleEvent(String msg) {
        this.msg = msg;
    }
}
