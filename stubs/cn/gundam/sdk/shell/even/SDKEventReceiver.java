// Stand-in for the channel game SDK, which no registry serves.
package cn.gundam.sdk.shell.even;

// Base of the objects whose @Subscribe methods get the SDK's events.
public abstract class SDKEventReceiver {
}
