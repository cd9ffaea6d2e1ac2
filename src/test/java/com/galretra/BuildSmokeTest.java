package com.galretra;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import org.robolectric.RuntimeEnvironment;
import java.util.HashMap;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import transporter.Params;

/** Until the screens compile: the resource apk loads and the task request carries the staff's ids. */
@RunWith(RobolectricTestRunner.class)
public class BuildSmokeTest {
    @Test
    public void resourcesLoadAndTaskParamsCarryIds() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("com.galretra", context.getPackageName());
        HashMap<String, Object> map = Params.getTasks("db1", 7, 8, 1, 2, 0, 3);
        assertEquals(7, map.get("AssignToID"));
        assertEquals("db1", map.get("db_name"));
    }
}
