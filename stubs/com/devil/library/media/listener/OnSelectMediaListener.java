// Stand-in for the devil media selector (com.devil.library.media): receives the file paths of the picked or recorded media.
package com.devil.library.media.listener;

import java.util.List;

public interface OnSelectMediaListener {
    void onSelectMedia(List<String> li_path);
}
