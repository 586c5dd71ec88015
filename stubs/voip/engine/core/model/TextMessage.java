// Stand-in for the native SIP engine's text message history entry and its filters.
package voip.engine.core.model;

import java.util.ArrayList;
import java.util.List;

import voip.sip.engine.events.MediaType;
import voip.util.Predicate;

public class TextMessage extends MessageEntry {
    private final String content;

    public TextMessage(String remoteParty, long startTime, String content) {
        super(MediaType.TEXT_MESSAGE, remoteParty, startTime);
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    /** Accepts the text messages and keeps those it accepted in matched. */
    public static class BaseFilter implements Predicate<MessageEntry> {
        protected final List<MessageEntry> matched = new ArrayList<>();

        public void reset() {
            matched.clear();
        }

        @Override
        public boolean apply(MessageEntry item) {
            if (item instanceof TextMessage) {
                matched.add(item);
                return true;
            }
            return false;
        }
    }

    /** Every text message. */
    public static class AllFilter extends BaseFilter {
    }
}
