// Stand-in for GroMore's (com.bytedance.msdk.api.reward) reward of a watched ad.
package com.bytedance.msdk.api.reward;

import java.util.Map;

public interface RewardItem {
    Map<String, Object> getCustomData();
}
