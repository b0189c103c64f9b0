// Stand-in for the Aliyun player SDK (com.aliyun.player): the player type that takes a URL source,
// written from the app's calls.
package com.aliyun.player;

import com.aliyun.player.source.UrlSource;

public interface AliPlayer extends IPlayer {

    void setDataSource(UrlSource source);
}
