package com.syterel.office.charts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;

import org.junit.Test;

public class EnumMappingTest {

    /**
     * Every enum writer must stay the inverse of its reader, or values change when a part is read
     * and written back. NONE is the reader's fallback and may share a token.
     */
    @Test
    public void writersAreInverseOfReaders() throws Exception {
        int checked = 0;

        for (String name : new String[] { "com.syterel.office.drawing.DrawingEnumUtil", "com.syterel.office.charts.ChartsEnumUtil", "com.syterel.office.diagrams.DiagramsEnumUtil" }) {
            Class<?> util = Class.forName(name);

            for (Method writer : util.getDeclaredMethods()) {
                if (writer.getParameterCount() != 1 || !writer.getParameterTypes()[0].isEnum()) {
                    continue;
                }

                Class<?> type = writer.getParameterTypes()[0];
                Method reader = util.getDeclaredMethod(writer.getName(), String.class);
                writer.setAccessible(true);
                reader.setAccessible(true);

                for (Object constant : type.getEnumConstants()) {
                    String token = (String) writer.invoke(null, constant);

                    if (!constant.toString().equals("NONE") && !constant.toString().equals("NOT_SET")) {
                        assertEquals(type.getSimpleName() + " " + token, constant, reader.invoke(null, token));
                        checked++;
                    }
                }
            }
        }

        assertTrue(checked > 1000);
    }
}
