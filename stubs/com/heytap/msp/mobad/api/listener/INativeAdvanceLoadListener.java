package com.heytap.msp.mobad.api.listener;

import com.heytap.msp.mobad.api.params.INativeAdvanceData;

import java.util.List;

/** Stand-in for the ad SDK, which no registry serves: the result of a native ad load. */
public interface INativeAdvanceLoadListener {

    void onAdSuccess(List<INativeAdvanceData> list);

    void onAdFailed(int code, String msg);
}
