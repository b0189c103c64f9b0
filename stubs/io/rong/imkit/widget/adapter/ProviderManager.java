// Stand-in for RongCloud IMKit: the conversation list's provider manager (the app only hands it to its adapter; the stand-in's list builds its items itself), written from the app's calls.
package io.rong.imkit.widget.adapter;

public class ProviderManager<T> {
}
