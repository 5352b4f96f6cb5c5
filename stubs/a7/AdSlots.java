// Stand-in for the voice-ad SDK (not served here): only the members this app calls.
package a7;

import java.util.HashMap;
import java.util.Map;

/** The ad slots configured by name. */
public class AdSlots {

    public static class Slot {

        public final String name;
        public final int index;
        public final boolean allowSkip;

        public Slot(String name, int index, boolean allowSkip) {
            this.name = name;
            this.index = index;
            this.allowSkip = allowSkip;
        }
    }

    private final Map<String, Slot> slots = new HashMap<>();

    public void configure(String name, int index, boolean allowSkip) {
        slots.put(name, new Slot(name, index, allowSkip));
    }

    public Slot find(String name) {
        return slots.get(name);
    }
}
