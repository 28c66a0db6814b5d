/*
 * Serializable result holding a numeric state that starts at 0 and a list of video files, which
 * stays null until it is assigned.
 */
package com.NorteNo.Realview;

import com.Player.Source.TVideoFile;

import java.io.Serializable;
import java.util.List;

public class HaiqoraVideoListResult implements Serializable {
    private static final long serialVersionUID = -5715923461028425808L;

    public long state = 0;
    public List<TVideoFile> multiData;
}
