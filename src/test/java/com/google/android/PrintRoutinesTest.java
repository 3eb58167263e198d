/*
 * Runs, through reflection, every static no-argument void method of each class whose source lies
 * in src/main/java/com/google/android, with System.out captured for each call. A method passes
 * when it prints exactly one line and that line, trimmed, appears as a quoted literal in its own
 * class's source.
 */
package com.google.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.Test;

public class PrintRoutinesTest {
    /**
     * Each routine prints one line, a string literal of its own class (joined where it is split); none of them throws.
     */
    @Test
    public void everyPrintRoutinePrintsItsFixedString() throws Exception {
        // The path is relative, so the test must run from the module root; the count of 112 fails
        // the test when a source is added or removed.
        File[] sources = new File("src/main/java/com/google/android").listFiles((d, n) -> n.endsWith(".java"));
        assertEquals(112, sources.length);
        PrintStream out = System.out;
        for (File source : sources) {
            String text = new String(Files.readAllBytes(source.toPath()), StandardCharsets.UTF_8)
                    .replaceAll("\"\\s*\\+\\s*\"", "");
            Class<?> cls = Class.forName("com.google.android." + source.getName().replace(".java", ""));
            for (Method m : cls.getDeclaredMethods()) {
                if (!Modifier.isStatic(m.getModifiers()) || m.getParameterCount() != 0 || m.getReturnType() != void.class) {
                    continue;
                }
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                System.setOut(new PrintStream(buffer, true, "UTF-8"));
                try {
                    m.invoke(null);
                } finally {
                    System.setOut(out);
                }
                String printed = buffer.toString("UTF-8");
                // The first newline must also be the last character, so two lines or no line both
                // fail.
                assertTrue(cls.getSimpleName() + "." + m.getName(), printed.endsWith("\n") && printed.indexOf('\n') == printed.length() - 1);
                assertTrue(cls.getSimpleName() + "." + m.getName(), text.contains("\"" + printed.trim() + "\""));
            }
        }
    }
}
