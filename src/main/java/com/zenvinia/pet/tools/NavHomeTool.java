/*
 * Opens MainActivity from the given context with a plain intent that carries no flags or extras.
 */
package com.zenvinia.pet.tools;

import android.content.Context;
import android.content.Intent;

import com.zenvinia.pet.MainActivity;

public class NavHomeTool {
    public static void toHome(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }
}
