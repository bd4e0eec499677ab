// Replacement for the ad SDK's config class k5.uq, which has no public name: the config argument
// of the mediation class e_2, which e_2 does not pass on. It carries no settings.
package k5;

public class uq {
}
