package feature.air

import ru.teldador.rusrad.network.models.Promo

/**
 * Adapts the promo click callback to the fragment's onPromoOpen.
 */
class PromoOpenHandler (val inactivePTabsContainer: RadioFragment) :
   (Promo) -> Unit {


   fun onPromoOpen2(promo: Promo) {
      return inactivePTabsContainer.onPromoOpen(promo)




   }

   override fun invoke(p1: Promo) {
      return onPromoOpen2(p1)
   }
}
