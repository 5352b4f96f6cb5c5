/*
 * Adapts the radio fragment's promo handling to a plain function, so a tapped promo reaches that
 * fragment's onPromoOpen.
 */
package feature.air

import ru.teldador.rusrad.network.models.Promo

class PromoOpenHandler (val fragment: RadioFragment) :
   (Promo) -> Unit {


   fun openPromo(promo: Promo) {
      return fragment.onPromoOpen(promo)




   }

   override fun invoke(promo: Promo) {
      return openPromo(promo)
   }
}
