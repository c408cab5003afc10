package com.pritelin.topringtones2018.superheroringtones.models;

/**
 * A sound of the list: its title string, raw sound and image resources.
 */
public class Clip {
    public int id;
    public int title;
    public int sound;
    public int image;
    public PlayClip playClip;

    public Clip(int id, int title, int sound, int image, PlayClip playClip) {
        this.id = id;
        this.title = title;
        this.sound = sound;
        this.image = image;
        this.playClip = playClip;
    }
}
