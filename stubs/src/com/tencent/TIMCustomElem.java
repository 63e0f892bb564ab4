// Stand-in for the Tencent IM SDK's TIMCustomElem (not served by any reachable registry): a custom message payload.
package com.tencent;

public class TIMCustomElem {
    private byte[] data;

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
