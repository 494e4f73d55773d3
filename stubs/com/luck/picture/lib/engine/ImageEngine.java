// Stand-in for PictureSelector 2.x (served only as an AAR): the system picker draws its own thumbnails, so the
// engine has no members.
package com.luck.picture.lib.engine;

public interface ImageEngine {
}
