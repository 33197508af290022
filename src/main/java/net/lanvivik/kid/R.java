package net.lanvivik.kid;

/**
 * Asset paths under src/main/assets, and the texts shown.
 */
public class R {
	public static final class image {
		public static final String back_button = "image/back_button.png";
		public static final String barrel_steel = "image/barrel_steel.png";
		public static final String barrier = "image/barrier.png";
		public static final String bg = "image/bg.png";
		public static final String block_star = "image/block_star.png";
		public static final String block_star_lost = "image/block_star_lost.png";
		public static final String btn_cancel = "image/btn_cancel.png";
		public static final String btn_comment = "image/btn_comment.png";
		public static final String btn_ok = "image/btn_ok.png";
		public static final String btn_revive = "image/btn_revive.png";
		public static final String btn_share = "image/btn_share.png";
		public static final String bull = "image/bull.png";
		public static final String bus = "image/bus.png";
		public static final String cactus_pot = "image/cactus_pot.png";
		public static final String cactus_small = "image/cactus_small.png";
		public static final String cart = "image/cart.png";
		public static final String checkpoint = "image/checkpoint.png";
		public static final String clear_bigstar = "image/clear_bigstar.png";
		public static final String clear_bigstar_lost = "image/clear_bigstar_lost.png";
		public static final String clear_head = "image/clear_head.png";
		public static final String clear_head_lost = "image/clear_head_lost.png";
		public static final String clear_msg = "image/clear_msg.png";
		public static final String clear_smallstar = "image/clear_smallstar.png";
		public static final String clear_trophy = "image/clear_trophy.png";
		public static final String clear_trophy_lost = "image/clear_trophy_lost.png";
		public static final String dot = "image/dot.png";
		public static final String dustbin = "image/dustbin.png";
		public static final String endpoint = "image/endpoint.png";
		public static final String fail_boy = "image/fail_boy.png";
		public static final String fence = "image/fence.png";
		public static final String fireHydrant = "image/fireHydrant.png";
		public static final String forward = "image/forward.png";
		public static final String forward2 = "image/forward2.png";
		public static final String forwardPress = "image/forwardPress.png";
		public static final String forwardPress2 = "image/forwardPress2.png";
		public static final String frame_1 = "image/frame_1.png";
		public static final String frame_2 = "image/frame_2.png";
		public static final String gameOver_nameText = "image/gameOver_nameText.png";
		public static final String gameOver_scoreText = "image/gameOver_scoreText.png";
		public static final String gameplay_trophy = "image/gameplay_trophy.png";
		public static final String garbage_can = "image/garbage_can.png";
		public static final String hay_bale = "image/hay_bale.png";
		public static final String head = "image/head.png";
		public static final String helpbox = "image/helpbox.png";
		public static final String helpboy = "image/helpboy.png";
		public static final String jump = "image/jump.png";
		public static final String jump2 = "image/jump2.png";
		public static final String jumpPress = "image/jumpPress.png";
		public static final String jumpPress2 = "image/jumpPress2.png";
		public static final String level_block = "image/level_block.png";
		public static final String life = "image/life.png";
		public static final String loadingboy = "image/loadingboy.png";
		public static final String locked_block = "image/locked_block.png";
		public static final String logs_horizontal = "image/logs_horizontal.png";
		public static final String logs_vertical = "image/logs_vertical.png";
		public static final String menu_screen = "image/menu_screen.png";
		public static final String msg_bg1 = "image/msg_bg1.png";
		public static final String msg_bg2 = "image/msg_bg2.png";
		public static final String next_button = "image/next_button.png";
		public static final String outerRectCurve = "image/outerRectCurve.png";
		public static final String p114 = "image/p114.png";
		public static final String pause = "image/pause.png";
		public static final String pauseMusic_Off = "image/pauseMusic_Off.png";
		public static final String pauseMusic_On = "image/pauseMusic_On.png";
		public static final String pauseSFX_Off = "image/pauseSFX_Off.png";
		public static final String pauseSFX_On = "image/pauseSFX_On.png";
		public static final String pause_bg = "image/pause_bg.png";
		public static final String pause_boy = "image/pause_boy.png";
		public static final String pause_quit = "image/pause_quit.png";
		public static final String progress_line = "image/progress_line.png";
		public static final String scoreboard = "image/scoreboard.png";
		public static final String select_level = "image/select_level.png";
		public static final String sign = "image/sign.png";
		public static final String sign_const = "image/sign_const.png";
		public static final String sign_horn = "image/sign_horn.png";
		public static final String skater = "image/skater.png";
		public static final String skull = "image/skull.png";
		public static final String snowman = "image/snowman.png";
		public static final String sparks = "image/sparks.png";
		public static final String spikes = "image/spikes.png";
		public static final String star0 = "image/star0.png";
		public static final String star1 = "image/star1.png";
		public static final String star2 = "image/star2.png";
		public static final String star3 = "image/star3.png";
		public static final String star4 = "image/star4.png";
		public static final String star5 = "image/star5.png";
		public static final String star6 = "image/star6.png";
		public static final String star7 = "image/star7.png";
		public static final String star8 = "image/star8.png";
		public static final String star9 = "image/star9.png";
		public static final String star10 = "image/star10.png";
		public static final String star11 = "image/star11.png";
		public static final String starBehind = "image/starBehind.png";
		public static final String starBorder = "image/starBorder.png";
		public static final String starInside = "image/starInside.png";
		public static final String startpoint = "image/startpoint.png";
		public static final String stone = "image/stone.png";
		public static final String stop = "image/stop.png";
		public static final String t0 = "image/t0.png";
		public static final String t1 = "image/t1.png";
		public static final String t2 = "image/t2.png";
		public static final String t3 = "image/t3.png";
		public static final String t4 = "image/t4.png";
		public static final String t5 = "image/t5.png";
		public static final String t6 = "image/t6.png";
		public static final String t7 = "image/t7.png";
		public static final String t8 = "image/t8.png";
		public static final String t9 = "image/t9.png";
		public static final String t10 = "image/t10.png";
		public static final String t11 = "image/t11.png";
		public static final String traffic_cone = "image/traffic_cone.png";
		public static final String tree = "image/tree.png";
		public static final String trolly = "image/trolly.png";
		public static final String trophy = "image/trophy.png";
		public static final String turtle0 = "image/turtle0.png";
		public static final String turtle1 = "image/turtle1.png";
		public static final String word_comment = "image/word_comment.png";
		public static final String word_fail = "image/word_fail.png";
		public static final String word_lock = "image/word_lock.png";
		public static final String word_rank = "image/word_rank.png";
		public static final String word_success = "image/word_success.png";
	}

	public static final class music {
		public static final String birdFlying = "music/birdFlying.mp3";
		public static final String boulder = "music/boulder.mp3";
		public static final String car_horn03 = "music/car_horn03.mp3";
		public static final String checkpoint = "music/checkpoint.mp3";
		public static final String click = "music/click.mp3";
		public static final String cow_moo_10 = "music/cow_moo_10.mp3";
		public static final String crow01 = "music/crow01.mp3";
		public static final String die = "music/die.mp3";
		public static final String endoflevel1 = "music/endoflevel1.mp3";
		public static final String endoflevel2 = "music/endoflevel2.mp3";
		public static final String failscreen = "music/failscreen.mp3";
		public static final String gameplay1 = "music/gameplay1.mp3";
		public static final String gameplay2 = "music/gameplay2.mp3";
		public static final String gameplay3 = "music/gameplay3.mp3";
		public static final String jump = "music/jump.mp3";
		public static final String jumpstunt = "music/jumpstunt.mp3";
		public static final String kid = "music/kid.mp3";
		public static final String menu = "music/menu.mp3";
		public static final String p3stars = "music/p3stars.mp3";
		public static final String railing = "music/railing.mp3";
		public static final String spring = "music/spring.mp3";
		public static final String star = "music/star.mp3";
		public static final String trophy = "music/trophy.mp3";
		public static final String whistle = "music/whistle.mp3";
	}

	public static final class spine {
		public static final String BirdBack = "spine/BirdBack.atlas";
		public static final String BirdBack_json = "spine/BirdBack.json";
		public static final String BirdFront = "spine/BirdFront.atlas";
		public static final String BirdFront_json = "spine/BirdFront.json";
		public static final String Boulder = "spine/Boulder.atlas";
		public static final String Boulder_json = "spine/Boulder.json";
		public static final String Bull = "spine/Bull.atlas";
		public static final String Bull_json = "spine/Bull.json";
		public static final String Car = "spine/Car.atlas";
		public static final String Car_json = "spine/Car.json";
		public static final String Crow = "spine/Crow.atlas";
		public static final String Crow_json = "spine/Crow.json";
		public static final String Dog = "spine/Dog.atlas";
		public static final String Dog_json = "spine/Dog.json";
		public static final String menu_biker = "spine/menu_biker.atlas";
		public static final String menu_biker_json = "spine/menu_biker.json";
	}

	public static final class cycleBoy {
		public static final String skeleton = "cycleBoy/skeleton.atlas";
		public static final String skeleton_json = "cycleBoy/skeleton.json";
	}

	public static final class backgrounds {
		public static final String p6 = "backgrounds/p6.png";
	}

	public static final class tieldmap {
		public static final String level1 = "tieldmap/level1.tmx";
	}

	public static final class strings {
		public static final String alltrophies = "All trophies";
		public static final String arcade = "Arcade";
		public static final String back = "Back";
		public static final String checkpoint = "Checkpoint!";
		public static final String go = "Go!!";
		public static final String help = "Help";
		public static final String increasespeed = "Hold to speed up";
		public static final String jump = "Jump";
		public static final String jumptap = "Tap to jump, tap again in the air for a stunt";
		public static final String level = "Level";
		public static final String next = "Next";
		public static final String nofail = "No fall";
		public static final String push = "Push";
		public static final String quit = "Quit";
		public static final String restart = "Restart";
		public static final String resume = "Resume";
		public static final String selectlevle = "Select level";
		public static final String soundoff = "Sound: Off";
		public static final String soundon = "Sound: On";
		public static final String survival = "Survival";
		public static final String youcan = "Ride over ramps, rails and springs, dodge the obstacles and collect the stars and trophies!";
	}
}
