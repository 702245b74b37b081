/*
 * A signal-driven finite state machine. States and signals are created and registered by name, and
 * setInitState marks one state as initial. start moves from a hidden start state into the initial
 * state by emitting START_SIGNAL. Each later emit looks up the current state's transition for the
 * signal; if one exists, it switches state and runs the exit, enter and refresh listeners. pause
 * and stop make emit ignore signals.
 */
package com.gartara.wificonfiglibrary.softAp.util.state;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

public class LStateMachine {
    private static final String TAG = LStateMachine.class.getSimpleName();
    /**
     * Null before start and after stop; while null, emit refuses every signal.
     */
    private LState currentState;
    private LState initState;
    private boolean isPause;
    private final Map<String, LSignal> signalMap = new ConcurrentHashMap<>();
    private final Map<String, LState> stateMap = new ConcurrentHashMap<>();
    /**
     * Not stored in signalMap, so emit(String) can never find it by name.
     */
    public final LSignal START_SIGNAL = new LSignal("start signal", this);
    /**
     * A hidden source state kept outside stateMap. Its only transition is the one setInitState
     * adds, leading to the initial state on START_SIGNAL.
     */
    private final LState startState = new LState("start state", this);

    /**
     * Idempotent: for a name already registered it returns the existing state instead of replacing
     * it.
     */
    public LState createState(String name) {
        LState state = getState(name);
        if (state == null) {
            state = new LState(name, this);
            stateMap.put(name, state);
        }
        return state;
    }

    public LSignal createSignal(String name) {
        LSignal signal = getSignal(name);
        if (signal == null) {
            signal = new LSignal(name, this);
            signalMap.put(name, signal);
        }
        return signal;
    }

    /**
     * Returns true only when a transition was taken. It returns false when stopped, paused, or
     * when the current state has no entry for the signal. A null or foreign signal throws.
     */
    public synchronized boolean emit(LSignal signal) {
        LSignal.assertSignal(signal, this);
        if (currentState == null || isPause) {
            return false;
        }
        LState next = currentState.getNextState(signal);
        if (next != null) {
            transit(signal, next);
        } else {
            return false;
        }

        return true;
    }

    /**
     * Unknown names return false instead of throwing; a null name throws NullPointerException.
     */
    public synchronized boolean emit(String signalName) {
        Objects.requireNonNull(signalName);
        if (currentState == null || isPause) {
            return false;
        }
        LSignal signal = signalMap.get(signalName);
        if (signal != null) {
            return this.emit(signal);
        } else {
            return false;
        }
    }

    /**
     * If start runs before this, emit finds no transition and the machine stays in the start
     * state.
     */
    public void setInitState(LState state) {
        LState.assertState(state, this);
        initState = state;
        startState.addTransition(START_SIGNAL, initState);
    }

    public void setInitState(String stateName) {
        LState state = getState(stateName);
        if (state != null) {
            setInitState(state);
        } else {
            throw new IllegalArgumentException("There is no state named " + stateName);
        }
    }

    /**
     * currentState is switched before any listener runs, so listeners see the new state. For A to
     * B on signal s: A's exit runs, then B's enter, then B's refresh. For B to B, only B's refresh
     * runs.
     */
    private void transit(LSignal signal, LState nextState) {
        LState lastState = currentState;
        currentState = nextState;
        if (nextState != lastState) {
            lastState.preformExit(signal);
        }
        if (nextState != lastState) {
            nextState.preformEnter(signal);
        }
        nextState.preformRefresh(signal);
    }

    /**
     * Does nothing if the machine is already running. Otherwise it clears pause, then enters the
     * initial state through the start transition. After stop, calling start runs the initial
     * state's enter listeners again.
     */
    public void start() {
        if (currentState == null) {
            currentState = startState;
            isPause = false;
            emit(START_SIGNAL);
        }
    }

    /**
     * Runs no exit listeners; the next start begins again from the start state.
     */
    public synchronized void stop() {
        currentState = null;
    }

    public void resume() {
        isPause = false;
    }

    /**
     * Only blocks emit. The current state is kept, and resume continues from it.
     */
    public void pause() {
        isPause = true;
    }

    public LState getCurrentState() {
        return currentState;
    }

    public String getCurrentStateName() {
        LState state = currentState;
        return state != null ? state.getName() : "";
    }

    public LState getState(String stateName) {
        return stateMap.get(stateName);
    }

    public LSignal getSignal(String signalName) {
        return signalMap.get(signalName);
    }
}
