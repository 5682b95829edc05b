package app.navigation

import id.i0_2
import xd.b_2
import yd.f_2
import yd.j_2
import yd.y_2

import java.util.HashMap

/**
 * Implementations get the target URL and the headers to send with that one call.
 */
public interface NavDestinationFetcher {
    @f_2
    public fun fetch(
        @y_2 url: String,
        @j_2 headers: HashMap<String, String>
    ): b_2<i0_2>
}
