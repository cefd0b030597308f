package unnamed;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class HudToggle implements Feature {
  /**
   * Unlike ScoreboardOverlay, this starts enabled without needing a call to enable().
   */
  private boolean visible = true;

  @Override
  public String getName() {
    return StringDecoder.decodeString(245);
  }

  @Override
  public void enable() {
    this.visible = true;
  }

  @Override
  public void disable() {
    this.visible = false;
  }

  @Override
  public boolean isEnabled() {
    return visible;
  }
}
