/*
 * A named event owned by one LStateMachine. States key their transitions on the signal object
 * itself, and emit hands the signal to the owning machine for dispatch.
 */
package com.gartara.wificonfiglibrary.softAp.util.state;

public class LSignal {
    private final String name;
    private final LStateMachine machine;

    /**
     * Package-private, so outside code gets signals from the machine through createSignal or
     * START_SIGNAL.
     */
    LSignal(String name, LStateMachine machine) {
        this.name = name;
        this.machine = machine;
    }

    public void emit() {
        machine.emit(this);
    }

    /**
     * Rejects null. A null machine skips the ownership check; otherwise the signal must belong to
     * that exact machine instance.
     */
    public static void assertSignal(LSignal signal, LStateMachine machine) {
        if (signal == null) {
            throw new RuntimeException("signal must not be null!");
        } else if (machine != null && signal.machine != machine) {
            throw new RuntimeException("signal's machine(" + signal.name + ") is not equal this(" + machine + ")");
        }
    }

    public String getName() {
        return name;
    }

    public LStateMachine getMachine() {
        return machine;
    }

    @Override
    public String toString() {
        return "LSignal{" +
            "name='" + name + '\'' +
            '}';
    }
}
