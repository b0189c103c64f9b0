// Stand-in for RongCloud IMKit: the listener handed to message providers (the app only passes it on), written from the app's calls.
package io.rong.imkit.widget.adapter;

public interface IViewProviderListener<T> {
}
