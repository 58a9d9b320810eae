// Stand-in for the Tencent IM SDK (not rebuilt): receives new messages; true stops the listener chain.
package com.tencent;

import java.util.List;

public interface TIMMessageListener {
    boolean onNewMessages(List<TIMMessage> msgs);
}
