/*
 * Contract for sending a ShareContent and reporting the outcome through IShareCallBack.
 */
package com.brilelio.meichat.common.share.interfaces;

import com.brilelio.meichat.common.share.ShareContent;

public interface IShare {

    void share(ShareContent shareContent,IShareCallBack iShareCallBack);

}
