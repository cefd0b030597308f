/*
 * Keeps an on/off flag for a client-side feature that starts enabled; enable and disable set it,
 * isEnabled reports it, and getName returns a decoded string.
 */
package unnamed;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class HudToggle implements Feature {
  private boolean enabled = true;

  @Override
  public String getName() {
    return StringDecoder.decodeString(245);
  }

  @Override
  public void enable() {
    this.enabled = true;
  }

  @Override
  public void disable() {
    this.enabled = false;
  }

  @Override
  public boolean isEnabled() {
    return enabled;
  }
}
