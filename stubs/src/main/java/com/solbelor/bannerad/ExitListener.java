// Stand-in for the self-promotion ad SDK's exit callback: told when the player confirms the exit
// dialog.
package com.solbelor.bannerad;

public interface ExitListener {

    void onExit();
}
