// Stand-in for the devil media selector (com.devil.library.media): the camera mode asked for.
package com.devil.library.media.enumtype;

public enum DVCameraType {
    BEAUTY
}
