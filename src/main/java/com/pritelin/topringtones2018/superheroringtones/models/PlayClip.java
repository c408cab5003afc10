package com.pritelin.topringtones2018.superheroringtones.models;

/**
 * Whether its clip is the one playing; ClipAdapter sets it when it starts a clip.
 */
public class PlayClip {
    public boolean isPlaying;
}
