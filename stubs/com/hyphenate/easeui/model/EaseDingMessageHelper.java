// Stand-in for EaseDingMessageHelper of the EaseUI chat kit: the read receipts kept for group
// messages that ask for them, by message id.
package com.hyphenate.easeui.model;

import com.hyphenate.chat.EMMessage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EaseDingMessageHelper {
    private static final EaseDingMessageHelper INSTANCE = new EaseDingMessageHelper();

    private final Map<String, List<String>> readers = new HashMap<>();

    public static EaseDingMessageHelper get() {
        return INSTANCE;
    }

    public synchronized void delete(EMMessage message) {
        if (message != null) {
            readers.remove(message.getMsgId());
        }
    }
}
