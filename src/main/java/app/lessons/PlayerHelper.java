/*
 * Static pass-through returning the result of b() on the given object.
 */
package app.lessons;

import com.applovin.exoplayer2.ak;

public final class PlayerHelper
{
    public static ak getFormat(com.applovin.exoplayer2.q player)
    {
        return player.b();
    }
}
