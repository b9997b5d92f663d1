// Stand-in for Advanced-Luban's (me.shaohui.advancedluban) OnMultiCompressListener: told, on the
// main thread, when a batch compression starts and how it ends.
package me.shaohui.advancedluban;

import java.io.File;
import java.util.List;

public interface OnMultiCompressListener {

    void onStart();

    void onSuccess(List<File> fileList);

    void onError(Throwable e);
}
