// Stand-in for the Tencent IM SDK (not rebuilt): receives read receipts.
package com.tencent;

import java.util.List;

public interface TIMMessageReceiptListener {
    void onRecvReceipt(List<TIMMessageReceipt> receipts);
}
