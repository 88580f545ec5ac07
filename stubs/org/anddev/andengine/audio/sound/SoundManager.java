// Stand-in for AndEngine GLES1's SoundManager: the owner of the sounds; it holds nothing here.
package org.anddev.andengine.audio.sound;

public class SoundManager {
}
