// Stand-in for the Flutter embedding: the engine's messenger. It keeps the channel handlers and
// records what Java sends to Dart. callFromDart/sentToDart play the Dart side for the example and
// the tests; arguments arrive as the standard codec delivers them (Double, Integer, HashMap,
// ArrayList), and replies must be values that codec can encode.
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DartExecutor implements BinaryMessenger {
    private final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();
    private final Map<String, List<MethodCall>> sent = new HashMap<>();
    private boolean executingDart;

    @Override
    public void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    @Override
    public void send(String channel, MethodCall call) {
        sent.computeIfAbsent(channel, k -> new ArrayList<>()).add(call);
    }

    public void executeDartEntrypoint(DartEntrypoint dartEntrypoint) {
        // Only a flag is set; the real executor loads the bundle and runs the entrypoint.
        executingDart = true;
    }

    public boolean isExecutingDart() {
        return executingDart;
    }

    /**
     * Dart side: calls a method on a channel; the reply fills in when Java answers. A handler that
     * throws answers error("error", message, null), as the engine's channel does.
     */
    public Reply callFromDart(String channel, String method, Object arguments) {
        Reply reply = new Reply();
        MethodChannel.MethodCallHandler handler = handlers.get(channel);
        if (handler == null) {
            reply.notImplemented();
        } else {
            try {
                handler.onMethodCall(new MethodCall(method, decode(arguments)), reply);
            } catch (RuntimeException e) {
                reply.error("error", e.getMessage(), null);
            }
        }
        return reply;
    }

    /** Dart side: the calls Java has sent to Dart on a channel, oldest first. */
    public List<MethodCall> sentToDart(String channel) {
        List<MethodCall> calls = sent.get(channel);
        return calls == null ? new ArrayList<>() : calls;
    }

    private static Object decode(Object value) {
        if (value instanceof Map) {
            HashMap<Object, Object> map = new HashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                map.put(decode(entry.getKey()), decode(entry.getValue()));
            }
            return map;
        } else if (value instanceof List) {
            ArrayList<Object> list = new ArrayList<>();
            for (Object item : (List<?>) value) {
                list.add(decode(item));
            }
            return list;
        } else if (value instanceof Float) {
            return ((Float) value).doubleValue();
        } else if (value instanceof Long && (Long) value == ((Long) value).intValue()) {
            return ((Long) value).intValue();
        }
        return value;
    }

    public enum Status { NONE, SUCCESS, ERROR, NOT_IMPLEMENTED }

    /** What Dart receives for one call. */
    public static class Reply implements MethodChannel.Result {
        public Status status = Status.NONE;
        public Object value;
        public String errorCode;
        public String errorMessage;
        public Object errorDetails;

        @Override
        public void success(Object result) {
            encodable(result);
            answer(Status.SUCCESS);
            value = result;
        }

        @Override
        public void error(String code, String message, Object details) {
            encodable(details);
            answer(Status.ERROR);
            errorCode = code;
            errorMessage = message;
            errorDetails = details;
        }

        @Override
        public void notImplemented() {
            answer(Status.NOT_IMPLEMENTED);
        }

        /** The standard codec takes only these values; it throws on any other, as the engine's does. */
        private static void encodable(Object value) {
            if (value instanceof Map) {
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                    encodable(entry.getKey());
                    encodable(entry.getValue());
                }
            } else if (value instanceof List) {
                for (Object item : (List<?>) value) {
                    encodable(item);
                }
            } else if (!(value == null || value instanceof Boolean || value instanceof Byte || value instanceof Short || value instanceof Integer
                    || value instanceof Long || value instanceof Float || value instanceof Double || value instanceof java.math.BigInteger || value instanceof String
                    || value instanceof byte[] || value instanceof int[] || value instanceof long[] || value instanceof double[])) {
                throw new IllegalArgumentException("Unsupported value: " + value);
            }
        }

        private void answer(Status newStatus) {
            if (status != Status.NONE) {
                throw new IllegalStateException("Reply already submitted");
            }
            status = newStatus;
        }

        @Override
        public String toString() {
            return status == Status.ERROR ? "error(" + errorCode + ", " + errorMessage + ")" : status + ": " + value;
        }
    }

    public static class DartEntrypoint {
        public final String pathToBundle;
        public final String dartEntrypointFunctionName;

        public DartEntrypoint(String pathToBundle, String dartEntrypointFunctionName) {
            this.pathToBundle = pathToBundle;
            this.dartEntrypointFunctionName = dartEntrypointFunctionName;
        }

        public static DartEntrypoint createDefault() {
            return new DartEntrypoint(io.flutter.view.FlutterMain.findAppBundlePath(), "main");
        }
    }
}
