// Stand-in for RongCloud IMKit: holds the input bar configuration, written from the app's calls.
package io.rong.imkit.conversation.extension;

public class RongExtensionManager {
    private static final RongExtensionManager INSTANCE = new RongExtensionManager();
    private IExtensionConfig extensionConfig = new DefaultExtensionConfig();

    public static RongExtensionManager getInstance() { return INSTANCE; }
    public void setExtensionConfig(IExtensionConfig config) { extensionConfig = config; }
    public IExtensionConfig getExtensionConfig() { return extensionConfig; }
}
