// Stand-in for AndEngine GLES1's MusicManager: the owner of the music; it holds nothing here.
package org.anddev.andengine.audio.music;

public class MusicManager {
}
