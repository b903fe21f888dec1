/*
 * Builds a game-picker screen of twelve buttons, reveals them one at a time with a chained
 * fade-in, and on each click passes the chosen game to the rest of the app. onCreateView inflates
 * the layout, looks up the buttons, starts the first fade and attaches one click listener per
 * button. Each listener records the title through a PreferenceHandler, gives the title and two
 * string-resource URLs to the static theme object on Landing, recolours Landing's static view, and
 * redraws button backgrounds to mark the selection. The fade chain runs through one shared
 * listener that steps through a fixed button order, using anim_counter to track its place.
 */
package com.alrorel.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.Toast;

import com.alrorel.layout.Landing;
import com.alrorel.layout.R;
import com.alrorel.objects.PreferenceHandler;

public class GamesFragment extends Fragment {
	/**
	 * Root of the inflated layout, kept so the click listeners, which run after onCreateView
	 * returns, can still reach resources through it.
	 */
	private View myFragmentView;
	/**
	 * Created only at the end of onCreateView, so it is null while the view is being built. The
	 * click listeners read it only when a click arrives, and by then it is set.
	 */
	private PreferenceHandler pref_handler;
	public static final String ARG_SECTION_NUMBER = "section_number";
	/**
	 * Each field is bound by findViewById in onCreateView and read later by both the click
	 * listeners and the fade listener.
	 */
	private Button btn_lol,btn_fifa,btn_sim,btn_cod,btn_mop,btn_halo,btn_mc,btn_injustice,btn_hots,btn_skyrim,btn_csgo,btn_dota; 
	/**
	 * Position in the fade sequence, shared by onAnimationStart and onAnimationEnd: 0 before the
	 * first fade starts, then 1 through 12 as each of the twelve buttons begins fading. No branch
	 * of either callback reacts once it reaches 12.
	 */
	public int anim_counter = 0;

	/**
	 * Called by the fragment framework to build the view. The listeners and the fade chain set up
	 * here only act after this method returns.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the framework adds the returned view to container itself.
		myFragmentView = inflater.inflate(R.layout.fragment_games, container,false);

		// Shown every time the view is built, not once per fragment instance.
		Toast.makeText(getActivity(), "Choose your game....", Toast.LENGTH_LONG).show();

		// The casts assume each id in fragment_games is a Button. A non-Button view throws
		// ClassCastException here, and a missing id leaves the field null, so the first call on it
		// throws.
		btn_lol = (Button)myFragmentView.findViewById(R.id.btn_lol);
		btn_cod = (Button)myFragmentView.findViewById(R.id.btn_cod);
		btn_mop	= (Button)myFragmentView.findViewById(R.id.btn_mop);
		btn_fifa = (Button)myFragmentView.findViewById(R.id.btn_fifa);
		btn_sim = (Button)myFragmentView.findViewById(R.id.btn_sim);
		btn_halo = (Button) myFragmentView.findViewById(R.id.btn_halo);
		btn_hots = (Button) myFragmentView.findViewById(R.id.btn_hots);
		btn_mc = (Button) myFragmentView.findViewById(R.id.btn_mc);
		btn_injustice = (Button) myFragmentView.findViewById(R.id.btn_injustice);
		btn_skyrim  = (Button) myFragmentView.findViewById(R.id.btn_skyrim);
		btn_csgo = (Button)myFragmentView.findViewById(R.id.btn_csgo);
		btn_dota = (Button)myFragmentView.findViewById(R.id.btn_dota);

		// Buttons fade in one after another, starting with the first one
		runAnimationFadeIn(btn_lol);

		// Every click listener follows one pattern: record the title, give the theme the title
		// plus Twitter and Facebook URLs read from string resources, recolour Landing.pts_landing,
		// then set backgrounds so the clicked button shows its pressed drawable. The background
		// calls cover only nine buttons; hots, injustice and skyrim never have their backgrounds
		// changed by any listener.
		btn_lol.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The same literal title goes to both pref_handler and the theme, so both hold an
				// identical name after a click.
				pref_handler.setCurrentGame("League of Legends");
				Landing.current_theme.setGameName("League of Legends");
				// The URLs come from per-game string resources, so changing a link means editing
				// the resource rather than this code.
				Landing.current_theme.loadTwitterURL(myFragmentView.getResources().getString(R.string.twitter_lol));
				Landing.current_theme.loadFacebookURL(myFragmentView.getResources().getString(R.string.facebook_lol));
				// Landing.pts_landing is a static view held by Landing; passing a color resource
				// to setBackgroundResource fills it with that colour.
				Landing.pts_landing.setBackgroundResource(R.color.color_lol);
				Log.d("button","lol");
				// Each click resets all nine tracked buttons because no earlier selection is
				// stored; dropping one reset could leave two buttons looking pressed. For example,
				// clicking lol after fifa sets fifa back to fifa_btn and gives lol
				// lol_btn_pressed.
				btn_fifa.setBackgroundResource(R.drawable.fifa_btn);
				btn_cod.setBackgroundResource(R.drawable.bo2_btn);
				btn_mop.setBackgroundResource(R.drawable.mop_btn);
				btn_sim.setBackgroundResource(R.drawable.gw2_btn);
				btn_halo.setBackgroundResource(R.drawable.halo_btn);
				btn_lol.setBackgroundResource(R.drawable.lol_btn_pressed);
				btn_csgo.setBackgroundResource(R.drawable.csgo_btn);
				btn_mc.setBackgroundResource(R.drawable.mc_btn);
				btn_dota.setBackgroundResource(R.drawable.dota_btn);

			}
		});

		btn_cod.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				pref_handler.setCurrentGame("Call of Duty: Black Ops II");
				Landing.current_theme.setGameName("Call of Duty: Black Ops II");
				Landing.current_theme.loadTwitterURL(myFragmentView.getResources().getString(R.string.twitter_cod));
				Landing.current_theme.loadFacebookURL(myFragmentView.getResources().getString(R.string.facebook_cod));
				Landing.pts_landing.setBackgroundResource(R.color.color_bo2);
				Log.d("button","cod");
				btn_fifa.setBackgroundResource(R.drawable.fifa_btn);
				btn_cod.setBackgroundResource(R.drawable.bo2_btn_pressed);
				btn_mop.setBackgroundResource(R.drawable.mop_btn);
				btn_sim.setBackgroundResource(R.drawable.gw2_btn);
				btn_halo.setBackgroundResource(R.drawable.halo_btn);
				btn_lol.setBackgroundResource(R.drawable.lol_btn);
				btn_csgo.setBackgroundResource(R.drawable.csgo_btn);
				btn_mc.setBackgroundResource(R.drawable.mc_btn);
				btn_dota.setBackgroundResource(R.drawable.dota_btn);

			}
		});

		btn_mop.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				pref_handler.setCurrentGame("World of Warcraft: Mists of Pandaria");
				Landing.current_theme.setGameName("World of Warcraft: Mists of Pandaria");
				Landing.current_theme.loadTwitterURL(myFragmentView.getResources().getString(R.string.twitter_mop));
				Landing.current_theme.loadFacebookURL(myFragmentView.getResources().getString(R.string.facebook_mop));
				Landing.pts_landing.setBackgroundResource(R.color.color_mop);
				Log.d("button","mop");
				btn_fifa.setBackgroundResource(R.drawable.fifa_btn);
				btn_cod.setBackgroundResource(R.drawable.bo2_btn);
				btn_mop.setBackgroundResource(R.drawable.mop_btn_pressed);
				btn_sim.setBackgroundResource(R.drawable.gw2_btn);
				btn_halo.setBackgroundResource(R.drawable.halo_btn);
				btn_lol.setBackgroundResource(R.drawable.lol_btn);
				btn_csgo.setBackgroundResource(R.drawable.csgo_btn);
				btn_mc.setBackgroundResource(R.drawable.mc_btn);
				btn_dota.setBackgroundResource(R.drawable.dota_btn);

			}
		});

		btn_fifa.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				pref_handler.setCurrentGame("FIFA Soccer 13");
				Landing.current_theme.setGameName("FIFA Soccer 13");
				Landing.current_theme.loadTwitterURL(myFragmentView.getResources().getString(R.string.twitter_fifa));
				Landing.current_theme.loadFacebookURL(myFragmentView.getResources().getString(R.string.facebook_fifa));
				Landing.pts_landing.setBackgroundResource(R.color.color_fifa);
				Log.d("button","fifa");
				btn_fifa.setBackgroundResource(R.drawable.fifa_btn_pressed);
				btn_cod.setBackgroundResource(R.drawable.bo2_btn);
				btn_mop.setBackgroundResource(R.drawable.mop_btn);
				btn_sim.setBackgroundResource(R.drawable.gw2_btn);
				btn_halo.setBackgroundResource(R.drawable.halo_btn);
				btn_lol.setBackgroundResource(R.drawable.lol_btn);
				btn_csgo.setBackgroundResource(R.drawable.csgo_btn);
				btn_mc.setBackgroundResource(R.drawable.mc_btn);
				btn_dota.setBackgroundResource(R.drawable.dota_btn);


			}
		});

		btn_sim.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				pref_handler.setCurrentGame("Guild Wars 2");
				Landing.current_theme.setGameName("Guild Wars 2");
				Landing.current_theme.loadTwitterURL(myFragmentView.getResources().getString(R.string.twitter_sim));
				Landing.current_theme.loadFacebookURL(myFragmentView.getResources().getString(R.string.facebook_sim));
				Landing.pts_landing.setBackgroundResource(R.color.color_simcity);
				Log.d("button","gw2");
				btn_fifa.setBackgroundResource(R.drawable.fifa_btn);
				btn_cod.setBackgroundResource(R.drawable.bo2_btn);
				btn_mop.setBackgroundResource(R.drawable.mop_btn);
				btn_sim.setBackgroundResource(R.drawable.gw2_btn_pressed);
				btn_halo.setBackgroundResource(R.drawable.halo_btn);
				btn_lol.setBackgroundResource(R.drawable.lol_btn);
				btn_csgo.setBackgroundResource(R.drawable.csgo_btn);
				btn_mc.setBackgroundResource(R.drawable.mc_btn);
				btn_dota.setBackgroundResource(R.drawable.dota_btn);

			}
		});
		btn_halo.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				pref_handler.setCurrentGame("Halo 4");
				Landing.current_theme.setGameName("Halo 4");
				Landing.current_theme.loadTwitterURL(myFragmentView.getResources().getString(R.string.twitter_halo));
				Landing.current_theme.loadFacebookURL(myFragmentView.getResources().getString(R.string.facebook_halo));
				Landing.pts_landing.setBackgroundResource(R.color.color_halo4);
				Log.d("button","halo");
				btn_fifa.setBackgroundResource(R.drawable.fifa_btn);
				btn_cod.setBackgroundResource(R.drawable.bo2_btn);
				btn_mop.setBackgroundResource(R.drawable.mop_btn);
				btn_sim.setBackgroundResource(R.drawable.gw2_btn);
				btn_halo.setBackgroundResource(R.drawable.halo_btn_pressed);
				btn_lol.setBackgroundResource(R.drawable.lol_btn);
				btn_csgo.setBackgroundResource(R.drawable.csgo_btn);
				btn_mc.setBackgroundResource(R.drawable.mc_btn);
				btn_dota.setBackgroundResource(R.drawable.dota_btn);

			}
		});
		btn_dota.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				pref_handler.setCurrentGame("Dota 2");
				Landing.current_theme.setGameName("Dota 2");
				Landing.current_theme.loadTwitterURL(myFragmentView.getResources().getString(R.string.twitter_dota));
				Landing.current_theme.loadFacebookURL(myFragmentView.getResources().getString(R.string.facebook_dota));
				Landing.pts_landing.setBackgroundResource(R.color.color_dota);
				Log.d("button","halo");
				btn_fifa.setBackgroundResource(R.drawable.fifa_btn);
				btn_cod.setBackgroundResource(R.drawable.bo2_btn);
				btn_mop.setBackgroundResource(R.drawable.mop_btn);
				btn_sim.setBackgroundResource(R.drawable.gw2_btn);
				btn_halo.setBackgroundResource(R.drawable.halo_btn);
				btn_lol.setBackgroundResource(R.drawable.lol_btn);
				btn_dota.setBackgroundResource(R.drawable.dota_btn_pressed);
				btn_csgo.setBackgroundResource(R.drawable.csgo_btn);
				btn_mc.setBackgroundResource(R.drawable.mc_btn);
			}
		}); 
		// This listener, like the injustice and skyrim ones, sets all nine tracked buttons to
		// their normal drawables, so no button appears pressed after it runs.
		btn_hots.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				pref_handler.setCurrentGame("StarCraft II: Heart of the Swarm");
				Landing.current_theme.setGameName("StarCraft II: Heart of the Swarm");
				Landing.current_theme.loadTwitterURL(myFragmentView.getResources().getString(R.string.twitter_hots));
				Landing.current_theme.loadFacebookURL(myFragmentView.getResources().getString(R.string.facebook_hots));
				// The hots colour replaces whatever colour the previous selection left on the
				// shared Landing view.
				Landing.pts_landing.setBackgroundResource(R.color.color_hots);
				Log.d("button","halo");
				btn_fifa.setBackgroundResource(R.drawable.fifa_btn);
				btn_cod.setBackgroundResource(R.drawable.bo2_btn);
				btn_mop.setBackgroundResource(R.drawable.mop_btn);
				btn_sim.setBackgroundResource(R.drawable.gw2_btn);
				btn_halo.setBackgroundResource(R.drawable.halo_btn);
				btn_lol.setBackgroundResource(R.drawable.lol_btn);
				btn_csgo.setBackgroundResource(R.drawable.csgo_btn);
				btn_mc.setBackgroundResource(R.drawable.mc_btn);
				btn_dota.setBackgroundResource(R.drawable.dota_btn);
			}
		});

		btn_mc.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				pref_handler.setCurrentGame("Minecraft");
				Landing.current_theme.setGameName("Minecraft");
				Landing.current_theme.loadTwitterURL(myFragmentView.getResources().getString(R.string.twitter_mc));
				Landing.current_theme.loadFacebookURL(myFragmentView.getResources().getString(R.string.facebook_mc));
				Landing.pts_landing.setBackgroundResource(R.color.color_mc);
				Log.d("button","halo");
				btn_fifa.setBackgroundResource(R.drawable.fifa_btn);
				btn_cod.setBackgroundResource(R.drawable.bo2_btn);
				btn_mop.setBackgroundResource(R.drawable.mop_btn);
				btn_sim.setBackgroundResource(R.drawable.gw2_btn);
				btn_halo.setBackgroundResource(R.drawable.halo_btn);
				btn_lol.setBackgroundResource(R.drawable.lol_btn);
				btn_mc.setBackgroundResource(R.drawable.mc_btn_pressed);
				btn_csgo.setBackgroundResource(R.drawable.csgo_btn);
				btn_dota.setBackgroundResource(R.drawable.dota_btn);
			}
		});
		btn_injustice.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				pref_handler.setCurrentGame("Injustice: Gods Among Us");
				Landing.current_theme.setGameName("Injustice: Gods Among Us");
				Landing.current_theme.loadTwitterURL(myFragmentView.getResources().getString(R.string.twitter_injustice));
				Landing.current_theme.loadFacebookURL(myFragmentView.getResources().getString(R.string.facebook_injustice));
				Landing.pts_landing.setBackgroundResource(R.color.color_injustice);
				Log.d("button","halo");
				btn_fifa.setBackgroundResource(R.drawable.fifa_btn);
				btn_cod.setBackgroundResource(R.drawable.bo2_btn);
				btn_mop.setBackgroundResource(R.drawable.mop_btn);
				btn_sim.setBackgroundResource(R.drawable.gw2_btn);
				btn_halo.setBackgroundResource(R.drawable.halo_btn);
				btn_lol.setBackgroundResource(R.drawable.lol_btn);
				btn_dota.setBackgroundResource(R.drawable.dota_btn);
				btn_csgo.setBackgroundResource(R.drawable.csgo_btn);
				btn_mc.setBackgroundResource(R.drawable.mc_btn);
			}
		});
		btn_csgo.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				pref_handler.setCurrentGame("Counter-Strike: Global Offensive");
				Landing.current_theme.setGameName("Counter-Strike: Global Offensive");
				Landing.current_theme.loadTwitterURL(myFragmentView.getResources().getString(R.string.twitter_csgo));
				Landing.current_theme.loadFacebookURL(myFragmentView.getResources().getString(R.string.facebook_csgo));
				Landing.pts_landing.setBackgroundResource(R.color.color_csgo);
				Log.d("button","halo");
				btn_fifa.setBackgroundResource(R.drawable.fifa_btn);
				btn_cod.setBackgroundResource(R.drawable.bo2_btn);
				btn_mop.setBackgroundResource(R.drawable.mop_btn);
				btn_sim.setBackgroundResource(R.drawable.gw2_btn);
				btn_halo.setBackgroundResource(R.drawable.halo_btn);
				btn_lol.setBackgroundResource(R.drawable.lol_btn);
				btn_csgo.setBackgroundResource(R.drawable.csgo_btn_pressed);
				btn_mc.setBackgroundResource(R.drawable.mc_btn);
				btn_dota.setBackgroundResource(R.drawable.dota_btn);
			}
		});
		btn_skyrim.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				pref_handler.setCurrentGame("The Elder Scrolls V: Skyrim");
				Landing.current_theme.setGameName("The Elder Scrolls V: Skyrim");
				Landing.current_theme.loadTwitterURL(myFragmentView.getResources().getString(R.string.twitter_skyrim));
				Landing.current_theme.loadFacebookURL(myFragmentView.getResources().getString(R.string.facebook_skyrim));
				Landing.pts_landing.setBackgroundResource(R.color.color_skyrim);
				Log.d("button","halo");
				btn_fifa.setBackgroundResource(R.drawable.fifa_btn);
				btn_cod.setBackgroundResource(R.drawable.bo2_btn);
				btn_mop.setBackgroundResource(R.drawable.mop_btn);
				btn_sim.setBackgroundResource(R.drawable.gw2_btn);
				btn_halo.setBackgroundResource(R.drawable.halo_btn);
				btn_lol.setBackgroundResource(R.drawable.lol_btn);
				btn_mc.setBackgroundResource(R.drawable.mc_btn);
				btn_dota.setBackgroundResource(R.drawable.dota_btn);
				btn_csgo.setBackgroundResource(R.drawable.csgo_btn);
			}
		});

		// Created last; the listeners above can still use it because they only read it when a
		// click arrives.
		pref_handler = new PreferenceHandler( myFragmentView.getContext() );

		return myFragmentView;
	}

	/**
	 * Starts the fadein animation on one view with the shared fadeinlistener attached. That
	 * listener continues the chain to the next button.
	 */
	public void runAnimationFadeIn(View panel) {
		// A new Animation object is loaded on every call, so each button gets its own instance
		// while all of them share one listener.
		Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.fadein);
		animation.setAnimationListener(fadeinlistener);
		// Rewinds the fresh animation to its initial state before it is started.
		animation.reset();
		// Removes any animation still attached to the view so the new one replaces it instead of
		// running alongside it.
		panel.clearAnimation();
		panel.startAnimation(animation);	
	}


	/**
	 * The start and end callbacks read anim_counter one step apart. At start, the counter names
	 * the button that is beginning to fade, and it is then incremented. At end, the incremented
	 * value names the next button to fade. Trace: lol starts at 0 and the counter becomes 1; lol
	 * ends at 1 and halo starts; halo's start sees 1 and the counter becomes 2; and so on. Both
	 * branch lists must keep the same order, or a button would be shown before its fade or
	 * skipped.
	 */
	Animation.AnimationListener fadeinlistener = new Animation.AnimationListener() {
		@Override
		public void onAnimationEnd(Animation animation) {
			// The order after lol is halo, dota, hots, injustice, skyrim, mc, csgo, fifa, cod,
			// mop, sim.
			if(anim_counter == 1){
				runAnimationFadeIn(btn_halo);	
			}
			else if(anim_counter == 2){
				runAnimationFadeIn(btn_dota);
			}
			else if(anim_counter == 3){
				runAnimationFadeIn(btn_hots);
			}
			else if(anim_counter == 4){
				runAnimationFadeIn(btn_injustice);
			}
			else if(anim_counter == 5){
				runAnimationFadeIn(btn_skyrim);
			}
			else if(anim_counter == 6){
				runAnimationFadeIn(btn_mc);
			}
			else if(anim_counter == 7){
				runAnimationFadeIn(btn_csgo);
			}			
			else if(anim_counter == 8){
				runAnimationFadeIn(btn_fifa);
			}
			else if(anim_counter == 9){
				runAnimationFadeIn(btn_cod);
			}
			else if(anim_counter == 10){
				runAnimationFadeIn(btn_mop);
			}
			else if(anim_counter == 11){
				// When sim ends the counter is 12, which no branch matches, so the chain stops
				// here.
				runAnimationFadeIn(btn_sim);
			}
		}
	

		// Cancels the animation at its first repeat, so a repeating fadein resource still plays
		// only once per button.
		@Override
		public void onAnimationRepeat(Animation animation) {
			animation.cancel();
		}
		// A button is made visible only as its own fade begins. Buttons the chain has not reached
		// keep whatever visibility the layout gives them.
		@Override
		public void onAnimationStart(Animation animation) {
			// Each branch increments exactly once, so anim_counter counts the fades that have
			// started. A start with the counter at 12 or more changes nothing.
			if(anim_counter == 0){
				btn_lol.setVisibility(View.VISIBLE);
				anim_counter++;
			}
			else if(anim_counter == 1){
				btn_halo.setVisibility(View.VISIBLE);
				anim_counter++;
			}
			else if(anim_counter == 2){
				btn_dota.setVisibility(View.VISIBLE);
				anim_counter++;
			}
			else if(anim_counter == 3){
				btn_hots.setVisibility(View.VISIBLE);
				anim_counter++;
			}
			else if(anim_counter == 4){
				btn_injustice.setVisibility(View.VISIBLE);
				anim_counter++;
			}
			else if(anim_counter == 5){
				btn_skyrim.setVisibility(View.VISIBLE);
				anim_counter++;
			}
			else if(anim_counter == 6){
				btn_mc.setVisibility(View.VISIBLE);
				anim_counter++;
			}

			else if(anim_counter == 7){
				btn_csgo.setVisibility(View.VISIBLE);
				anim_counter++;
			}
			else if(anim_counter == 8){
				btn_fifa.setVisibility(View.VISIBLE);
				anim_counter++;
			}
			else if(anim_counter == 9){
				btn_cod.setVisibility(View.VISIBLE);
				anim_counter++;
			}
			else if(anim_counter == 10){
				btn_mop.setVisibility(View.VISIBLE);
				anim_counter++;
			}
			else if(anim_counter == 11){
				btn_sim.setVisibility(View.VISIBLE);
				anim_counter++;
			}
		}

	};
}
