// Stand-in for mezz.jei.api.registration.IRecipeCatalystRegistration (skeleton; filled from the mod's calls).
package mezz.jei.api.registration;

public interface IRecipeCatalystRegistration {
}
