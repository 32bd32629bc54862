package com.dz.utlis;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class ClassTools {
    /**
     * Live activities; the app's lifecycle callbacks add and remove them.
     */
    public static List<Activity> activities = new ArrayList<>();

    public static void toAct(Context context, Class<?> cls) {
        toAct(context, cls, null);
    }

    public static void toAct(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Outside an activity (application or service context) a new task is required.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void closeAllActivity() {
        // A copy, because finished activities remove themselves from the list when destroyed.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }
}
