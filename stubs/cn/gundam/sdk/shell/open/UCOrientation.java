// Stand-in for the channel game SDK, which no registry serves.
package cn.gundam.sdk.shell.open;

public enum UCOrientation {
    PORTRAIT
}
