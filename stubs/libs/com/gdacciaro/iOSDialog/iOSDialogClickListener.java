// Stand-in for the iOSDialog library (com.gdacciaro.iOSDialog), which no registry serves.
package com.gdacciaro.iOSDialog;

public interface iOSDialogClickListener {
    void onClick(iOSDialog dialog);
}
