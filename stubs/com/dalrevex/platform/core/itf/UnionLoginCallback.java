// Stand-in for the union SDK platform, which no registry serves.
package com.dalrevex.platform.core.itf;

import com.dalrevex.platform.verify.UnionToken;

// The game's side of the union login.
public interface UnionLoginCallback {
    void loginSuc(UnionToken token);

    void logout();
}
