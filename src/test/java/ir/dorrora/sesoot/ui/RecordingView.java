package ir.dorrora.sesoot.ui;

import static org.junit.Assert.fail;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

/**
 * A screen played by a recording stand-in of its view contract: every call a presenter makes is
 * kept, getters answer set values (else null, false or 0). The device gate's message would be
 * recorded like any call.
 */
final class RecordingView implements InvocationHandler {

    /** One call a presenter made on its view. */
    static final class Call {
        final String method;
        final List<Object> args;

        Call(String method, Object[] args) {
            this.method = method;
            this.args = args == null ? new ArrayList<>() : Arrays.asList(args);
        }

        @SuppressWarnings("unchecked")
        <T> T arg(int index) {
            return (T) args.get(index);
        }
    }

    private final List<Call> calls = new ArrayList<>();
    private final HashMap<String, Object> answers = new HashMap<>();

    <T> T as(Class<T> contract) {
        return contract.cast(Proxy.newProxyInstance(contract.getClassLoader(), new Class<?>[]{contract}, this));
    }

    /** What the view's getter of this name returns from now on. */
    RecordingView answer(String method, Object value) {
        answers.put(method, value);
        return this;
    }

    @Override
    public synchronized Object invoke(Object proxy, Method method, Object[] args) {
        if (method.getDeclaringClass() == Object.class) {
            switch (method.getName()) {
                case "equals":
                    return proxy == args[0];
                case "hashCode":
                    return System.identityHashCode(proxy);
                default:
                    return "RecordingView";
            }
        }
        calls.add(new Call(method.getName(), args));
        if (answers.containsKey(method.getName())) {
            return answers.get(method.getName());
        }
        Class<?> type = method.getReturnType();
        if (type == boolean.class) {
            return false;
        }
        if (type == int.class) {
            return 0;
        }
        if (type == long.class) {
            return 0L;
        }
        return null;
    }

    synchronized boolean called(String method) {
        return count(method) > 0;
    }

    synchronized int count(String method) {
        int count = 0;
        for (Call call : calls) {
            if (call.method.equals(method)) {
                count++;
            }
        }
        return count;
    }

    synchronized Call last(String method) {
        for (int i = calls.size() - 1; i >= 0; i--) {
            if (calls.get(i).method.equals(method)) {
                return calls.get(i);
            }
        }
        throw new AssertionError("the view was never told " + method + "; it was told " + names());
    }

    /** The names of the calls so far, in order, without repeats. */
    synchronized Set<String> names() {
        Set<String> names = new LinkedHashSet<>();
        for (Call call : calls) {
            names.add(call.method);
        }
        return names;
    }

    /** Runs the main looper until the view is told this. */
    Call await(String method) {
        await(() -> called(method));
        return last(method);
    }

    synchronized void clear() {
        calls.clear();
    }

    /** Runs the main looper until the condition holds; replies arrive there. */
    static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
