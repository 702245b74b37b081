/*
 * A node of LStateMachine that holds its outgoing transitions, keyed by signal object, and three
 * listener lists. The fluent builders register transitions and enter, exit and refresh listeners,
 * and create any missing signals and states by name in the owning machine. The machine calls
 * getNextState to choose the target, then the preform methods to notify listeners in registration
 * order.
 */
package com.gartara.wificonfiglibrary.softAp.util.state;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

public class LState {
    private final List<LStateListener> exitListenerList = new LinkedList<>();
    private final List<LStateListener> enterListenerList = new LinkedList<>();
    private final List<LStateListener> refreshListenerList = new LinkedList<>();
    /**
     * Keyed by LSignal identity, because LSignal does not override equals. Adding the same signal
     * again replaces its previous target.
     */
    private final Map<LSignal, LState> transitionMap = new ConcurrentHashMap<>();
    private final String name;
    private final LStateMachine machine;


    /**
     * Package-private, so states come from the machine's createState or from the machine's own
     * start state.
     */
    LState(String name, LStateMachine machine) {
        this.name = name;
        this.machine = machine;
    }

    /**
     * Both arguments must belong to this state's machine, or a RuntimeException is thrown before
     * anything is stored.
     */
    public LState addTransition(LSignal signal, LState state) {
        assertState(state, machine);
        LSignal.assertSignal(signal, machine);
        transitionMap.put(signal, state);
        return this;
    }

    /**
     * Looks up both names and creates whichever is missing, so a transition can be declared before
     * its target exists. For example, addTransition("go", "B") creates signal go and state B if
     * they are absent.
     */
    public LState addTransition(String signalName, String stateName) {
        LSignal signal = machine.getSignal(signalName);
        if (signal == null) {
            signal = machine.createSignal(signalName);
        }
        LState state = machine.getState(stateName);
        if (state == null) {
            state = machine.createState(stateName);
        }
        return addTransition(signal, state);
    }


    /**
     * Enter listeners run only when the machine arrives here from a different state, never on a
     * self-transition.
     */
    public LState entered(LStateListener listener) {
        enterListenerList.add(listener);
        return this;
    }

    public LState enteredBy(String name, LStateListener listener) {
        LSignal signal = getMachine().getSignal(name);
        if (signal == null) {
            signal = machine.createSignal(name);
        }
        return enteredBy(signal, listener);
    }

    /**
     * Wraps the listener in a filter so it fires only for this signal object. Other signals that
     * enter the state are ignored.
     */
    public LState enteredBy(final LSignal signal, final LStateListener listener) {
        return entered(new LStateListener() {
            @Override
            public void run(LSignal sig) {
                if (Objects.equals(signal, sig)) {
                    listener.run(sig);
                }
            }
        });
    }

    /**
     * Exit listeners run when a transition leaves for a different state, after the machine's
     * current state has already been switched.
     */
    public LState exited(LStateListener listener) {
        exitListenerList.add(listener);
        return this;
    }

    public LState exitedBy(String name, LStateListener listener) {
        LSignal signal = getMachine().getSignal(name);
        if (signal == null) {
            signal = machine.createSignal(name);
        }
        return exitedBy(signal, listener);
    }

    /**
     * The same signal filtering as enteredBy, applied to the exit list.
     */
    public LState exitedBy(final LSignal signal, final LStateListener listener) {
        return exited(new LStateListener() {
            @Override
            public void run(LSignal sig) {
                if (Objects.equals(signal, sig)) {
                    listener.run(sig);
                }
            }
        });
    }

    /**
     * Refresh listeners run on every transition into this state, including self-transitions, after
     * any enter listeners.
     */
    public LState refreshed(LStateListener listener) {
        refreshListenerList.add(listener);
        return this;
    }

    public LState refreshedBy(String name, LStateListener listener) {
        LSignal signal = getMachine().getSignal(name);
        if (signal == null) {
            signal = machine.createSignal(name);
        }
        return refreshedBy(signal, listener);
    }

    public LState refreshedBy(final LSignal signal, final LStateListener listener) {
        return refreshed(new LStateListener() {
            @Override
            public void run(LSignal sig) {
                if (Objects.equals(signal, sig)) {
                    listener.run(sig);
                }
            }
        });
    }

    /**
     * A null machine disables the ownership check; otherwise the state must come from the given
     * machine instance.
     */
    public static void assertState(LState state, LStateMachine machine) {
        if (state == null) {
            throw new RuntimeException("state must not be null!");
        } else if (machine != null && state.machine != machine) {
            throw new RuntimeException("state's machine(" + state.machine + ") is not equal this(" + machine + ")");
        }
    }

    /**
     * Returns null when no transition is registered for the signal, which makes the machine's emit
     * return false.
     */
    LState getNextState(LSignal signal) {
        return transitionMap.get(signal);
    }

    public LStateMachine getMachine() {
        return machine;
    }

    public String getName() {
        return name;
    }

    /**
     * Called from transit while the machine holds its emit lock. Listeners run in registration
     * order on the emitting thread.
     */
    void preformEnter(LSignal signal) {
        for (LStateListener entry : enterListenerList) {
            entry.run(signal);
        }
    }

    void preformExit(LSignal signal) {
        for (LStateListener entry : exitListenerList) {
            entry.run(signal);
        }
    }

    void preformRefresh(LSignal signal) {
        for (LStateListener entry : refreshListenerList) {
            entry.run(signal);
        }
    }

    @Override
    public String toString() {
        return "LState{" +
            "name='" + name + '\'' +
            '}';
    }

    /**
     * Callback used for enter, exit and refresh. It receives the signal that caused the
     * transition.
     */
    @FunctionalInterface
    public interface LStateListener {
        void run(LSignal signal);
    }
}
