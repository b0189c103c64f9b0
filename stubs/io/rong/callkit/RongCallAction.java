// Stand-in for RongCloud CallKit: the call action passed to the call screen, written from the app's calls.
package io.rong.callkit;

public enum RongCallAction {
    ACTION_OUTGOING_CALL("ACTION_OUTGOING_CALL");

    private final String name;

    RongCallAction(String name) {
        this.name = name;
    }

    public String getName() { return name; }
}
