package com.nearme.game.sdk.callback;

/** Stand-in for the game-center SDK, which no registry serves: told when the user confirms the exit. */
public interface GameExitCallback {

    void exitGame();
}
