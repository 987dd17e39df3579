/*
 * Shows a plain confirm dialog whose Exit button alone calls exitGame.
 */
package com.nearme.game.sdk;

import android.app.Activity;
import android.app.AlertDialog;

import com.nearme.game.sdk.callback.GameExitCallback;

/** Stand-in for the game-center SDK, which no registry serves: its exit confirmation. */
public class GameCenterSDK {

    private static final GameCenterSDK INSTANCE = new GameCenterSDK();

    public static GameCenterSDK getInstance() {
        return INSTANCE;
    }

    public void onExit(Activity activity, GameExitCallback callback) {
        new AlertDialog.Builder(activity)
                .setMessage("Exit the game?")
                .setPositiveButton("Exit", (dialog, which) -> callback.exitGame())
                .setNegativeButton("Cancel", null)
                .show();
    }
}
