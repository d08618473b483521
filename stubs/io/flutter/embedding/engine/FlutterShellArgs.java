// Stand-in for the Flutter embedding: the engine's shell arguments.
package io.flutter.embedding.engine;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class FlutterShellArgs {
    private final Set<String> args;

    public FlutterShellArgs(String[] args) {
        this.args = new HashSet<>(Arrays.asList(args));
    }
}
